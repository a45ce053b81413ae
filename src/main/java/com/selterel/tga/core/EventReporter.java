/*
 * Process-wide router. Modules register an ActionRegistry under a name, and each request is sent
 * to the Action found by its tag (module) and its name. The action is wrapped by
 * DefaultActionRunner and run on a shared cached thread pool, and each response is logged.
 * getInstance returns null until initialize has run; AbstractApplication and MdApplication call
 * initialize at startup.
 */
package com.selterel.tga.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selterel.tga.bundle.LogUtils2;
import com.selterel.tga.core.action.Action;
import com.selterel.tga.core.action.NotFoundAction;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.tga.core.execution.ActionResponse;
import com.selterel.tga.core.execution.ActionRunner;
import com.selterel.tga.core.execution.DefaultActionRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventReporter {

    private Context context;

    private static EventReporter instance;

    private Map<String, ActionRegistry> modules;

    private EventReporter(Context context) {
        this.context = context;
        modules = new HashMap<>();
    }

    private static ExecutorService executor = null;

    private void logResult(ActionRequest request, ActionResponse response) {
        String log = "Provider : " + request.getTag() + " Action : " + request.getName()
                + "--Res--" + response.getMessage() + "---" + response.getCode();
        LogUtils2.logInfo(log);
    }

    public static EventReporter getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two racing calls cannot create two instances; later calls keep the
     * first context.
     */
    public static synchronized void initialize(@NonNull Context context) {
        if (instance != null) {
            return;
        }
        instance = new EventReporter(context);
    }


    /**
     * An unknown tag yields a NotFoundAction with code 4, and a known tag with an unknown name
     * yields one with code 2, so findAction never returns null.
     */
    private Action findAction(ActionRequest request) {
        ActionRegistry registry = modules.get(request.getTag());
        Action action = null;
        if (registry == null) {
            action = new NotFoundAction(4, request.getTag() + " not register");
        } else {
            action = registry.getAction(request.getName());
            if (action == null) {
                action = new NotFoundAction(2,
                        request.getTag() + "---" + request.getName() + " not found");
            }
        }
        return action;
    }

    public ActionRunner resolveProvider(ActionRequest request) {
        Action action = findAction(request);
        return DefaultActionRunner.create(action);
    }

    /**
     * Differs from execute only in which Context is passed to the runner: the caller's here, and
     * the one stored at initialize there.
     */
    public ActionResponse route(Context context, final ActionRequest request) {
        ActionRunner provider = resolveProvider(request);
        ActionResponse response = provider.run(getExecutor(), context, request);
        logResult(request, response);
        return response;
    }

    public ActionResponse execute(final ActionRequest request) {
        ActionRunner provider = resolveProvider(request);
        ActionResponse response = provider.run(getExecutor(), context, request);
        logResult(request, response);
        return response;
    }

    /**
     * The pool is static and created on first use; the lock is taken on the instance.
     */
    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /**
     * A second registry for the same module replaces the first; a null registry is ignored.
     */
    public void registerProvider(String module, ActionRegistry actionRegistry) {
        if (actionRegistry == null) {
            return;
        }
        modules.put(module, actionRegistry);
    }

    /**
     * Adds an action only to a module that is already registered, and never replaces an existing
     * action of the same name.
     */
    public void registerAction(String module, String actionName, Action action) {
        if (action == null) {
            return;
        }
        ActionRegistry registry = modules.get(module);
        if (registry == null) {
            return;
        }
        Action savedAction = registry.getActions().get(actionName);
        if (savedAction == null) {
            LogUtils2.logError("add a action : " + module + "--" + module);
            registry.registerAction(actionName, action);
        } else {
            LogUtils2.logError("action : " + module + "--" + module + " already save");
        }
    }

}
