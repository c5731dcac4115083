/*
 * Declares GuideActivity as an empty class with no members.
 */
package com.dalnevex.activity;

public class GuideActivity {
}
