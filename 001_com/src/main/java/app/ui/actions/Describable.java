package app.ui.actions;

/** Tree entity that gives the text shown in the details pane */
interface Describable {

    String describe();
}
