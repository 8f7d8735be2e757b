/*
 * Declares an empty abstract package-private class with no members.
 */
package com.alnonex.activities;

abstract class SlideBase
{
}
