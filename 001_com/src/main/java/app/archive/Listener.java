package app.archive;

/**
 * Owner of a {@link DoubleStack}: the calculator that evaluates expressions
 * in reverse Polish notation over archive values.
 */
interface Listener
{
}
