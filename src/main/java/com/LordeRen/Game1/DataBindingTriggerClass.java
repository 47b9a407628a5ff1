/*
 * Empty public class with no fields or methods, so it adds no behavior.
 */
package com.LordeRen.Game1;

public class DataBindingTriggerClass {
}
