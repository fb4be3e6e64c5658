/*
 * Declares an empty interface with no methods or constants; implementing it adds no behavior.
 */
package com.zenlarel.oops.interfaces;

public interface OopsIKeepIntact {
}
