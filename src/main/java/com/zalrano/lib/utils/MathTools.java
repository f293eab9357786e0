/*
 * Declares an empty final utility class with no members.
 */
package com.zalrano.lib.utils;

public final class MathTools {

}
