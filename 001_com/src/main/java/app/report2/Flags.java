package app.report2;

/** Mode flag shared by the report programs. */
class Flags {
  static int mode = 0;
}
