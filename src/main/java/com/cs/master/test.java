/*
 * An empty public class with no members or behavior.
 */
package com.cs.master;

public class test {
}
