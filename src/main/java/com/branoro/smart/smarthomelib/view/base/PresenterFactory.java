/*
 * Walks from the screen class up through its superclasses and instantiates, with its no-argument
 * constructor, the first concrete type argument that is a DisposablePresenter.
 */
package com.branoro.smart.smarthomelib.view.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.device.presenter.base.DisposablePresenter;

/**
 * Makes the presenter a screen names as its type argument (AppBaseActivity&lt;LoginPresenter&gt;...),
 * through the presenter's no-argument constructor.
 */
class PresenterFactory {

    private PresenterFactory() {
    }

    @SuppressWarnings("unchecked")
    static <P extends DisposablePresenter> P create(Class<?> screenClass) {
        for (Class<?> c = screenClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    // Type variables, such as the P of an intermediate generic base, are not Class
                    // instances and are skipped, so the walk goes on to the superclass that names
                    // a concrete type.
                    if (arg instanceof Class && DisposablePresenter.class.isAssignableFrom((Class<?>) arg)) {
                        try {
                            return (P) ((Class<?>) arg).newInstance();
                        } catch (InstantiationException | IllegalAccessException e) {
                            throw new IllegalStateException("Cannot create presenter " + arg, e);
                        }
                    }
                }
            }
        }
        // Screens without a presenter type argument get null, which AppBaseFragment checks for.
        return null;
    }
}
