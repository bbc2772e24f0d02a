package app.handler;

import coroutines.Delayable;
import coroutines.MainDispatcher;

/**
 * Adds no members; subclasses get MainDispatcher and Delayable together.
 */
public abstract class BaseDispatcher extends MainDispatcher implements Delayable {
}
