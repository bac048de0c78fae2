package com.garririx.krishna.suitmaker.listeners;

/**
 * For the editor's container: two fingers zoom it and one drags it, without turning it.
 */
public class ZoomTouchListener extends ImageTouchListener {

    public ZoomTouchListener() {
        super(false);
    }
}
