/*
 * Plain holder pairing an int index with a String title. The byte constructor ignores its
 * argument.
 */
package com.melredor.mod.calendar;

final class TitledValue
{
    int index;
    String title;

    private TitledValue()
    {
    }

    TitledValue(byte byte0)
    {
        this();
    }
}
