/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.cyvario.skm.model.Problem.Chat;

public class SaveChatSuccessData {
}
