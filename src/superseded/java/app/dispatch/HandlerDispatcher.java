package app.dispatch;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Adds no members. It only joins MainCoroutineDispatcher with Delay as an abstract base.
 */
public abstract class HandlerDispatcher extends MainCoroutineDispatcher implements Delay {
}
