// Stand-in for FloatingX: only the members the app calls, written from its callers.
package com.petterp.floatingx.listener.control;

public interface IFxControl {
    void show();
}
