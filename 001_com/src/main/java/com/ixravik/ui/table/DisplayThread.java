package com.ixravik.ui.table;

// shows the owner's main window and focuses its target
class DisplayThread extends Thread {

    private final BoardController owner;

    DisplayThread(BoardController owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.mainWindow.show();
        this.owner.focusTarget.requestFocus();
    }
}
