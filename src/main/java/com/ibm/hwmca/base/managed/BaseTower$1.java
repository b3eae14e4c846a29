/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.ibm.hwmca.base.managed;

class BaseTower$1
{
}
