/*
 * Declares an empty class with no fields and no behaviour.
 */
package com.cyvario.skm.model;

public class ModDemoActivity {
}
