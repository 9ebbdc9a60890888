/*
 * Declares an empty final class with no fields or methods.
 */
package com.meldedor.smartmalipo;

public final class ResourceStub
{
}
