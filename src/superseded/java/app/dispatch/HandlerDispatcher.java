package app.dispatch;

import app.coroutine.CoroutineBase;
import app.coroutine.CoroutineCapability;

/**
 * Adds no members. It only joins CoroutineBase with CoroutineCapability as an abstract base.
 */
public abstract class HandlerDispatcher extends CoroutineBase implements CoroutineCapability {
}
