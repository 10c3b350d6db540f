// Stand-in for the wandersnail commons library: only the members the app calls, written from its callers.
package cn.wandersnail.commons.poster;

/** Which thread a callback runs on. */
public enum ThreadMode { BACKGROUND }
