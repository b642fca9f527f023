/*
 * Base component whose subclasses each process request parameters in handle.
 */
package ads.request;

import base.BaseComponent;

import params.RequestParams;

public abstract class BaseRequest extends BaseComponent {
    public abstract void handle(RequestParams args);
}
