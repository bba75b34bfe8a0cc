/*
 * Empty interface with no methods, usable only as a type marker.
 */
package com.singular.sdk.internal;

public interface MarkerInterface {

}
