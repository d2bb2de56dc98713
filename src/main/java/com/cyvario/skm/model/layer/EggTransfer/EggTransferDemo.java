/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyvario.skm.model.layer.EggTransfer;

public class EggTransferDemo {
}
