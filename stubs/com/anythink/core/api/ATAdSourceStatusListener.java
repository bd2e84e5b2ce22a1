// Stand-in for the TopOn (AnyThink) ad SDK: the type of ATNative.setAdSourceStatusListener's
// parameter, written from the app's callers (the app only passes null).
package com.anythink.core.api;

/** Listener for per-ad-source status; the stand-in never calls it. */
public interface ATAdSourceStatusListener {
}
