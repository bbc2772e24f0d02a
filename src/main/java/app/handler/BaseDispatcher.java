package app.handler;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Adds no members; subclasses get MainCoroutineDispatcher and Delay together.
 */
public abstract class BaseDispatcher extends MainCoroutineDispatcher implements Delay {
}
