/*
 * Empty class with no fields, constructors or methods declared.
 */
package com.cyvario.skm.model.Disease;

public class DiseaseDemo
{
}
