/*
 * Runnable that stores, in the final field utils, the MyActivityUtils passed to its constructor.
 */
package com.mellefen.bridge;

class MyActivityUtilsRunnable implements Runnable{
    final MyActivityUtils utils;

    MyActivityUtilsRunnable(final MyActivityUtils utils) {
        this.utils = utils;
    }

    @Override
    public void run()
    {

    }
}
