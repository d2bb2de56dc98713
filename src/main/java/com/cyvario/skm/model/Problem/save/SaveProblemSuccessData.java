/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.cyvario.skm.model.Problem.save;

public class SaveProblemSuccessData {
}
