package com.cyvario.skm.model.ListViewModels;

/**
 * Empty class with no fields or methods, only the implicit constructor.
 */
public class DemoList
{
}
