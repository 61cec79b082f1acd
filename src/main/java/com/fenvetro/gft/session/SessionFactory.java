package com.fenvetro.gft.session;

/**
 * Declares an empty interface with no methods.
 */
public interface SessionFactory {
}
