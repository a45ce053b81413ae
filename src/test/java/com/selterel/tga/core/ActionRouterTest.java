package com.selterel.tga.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.tga.core.execution.ActionResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionRouterTest {

    /**
     * Records the url parameter and answers code 8, so a test can tell its result from the
     * router's own codes.
     */
    static class EchoAction extends BaseAction {
        Object seen;

        @Override
        public ActionResult execute(Context context, ActionRequest request) {
            seen = request.getParams().get("url");
            return new ActionResult.Builder().setCode(8).setMessage("success").build();
        }
    }

    /**
     * The module adds its provider to the router only when the host calls registerActions.
     */
    static class NavigateModule extends ModuleInitializer {
        final EchoAction page = new EchoAction();

        @Override
        public void registerActions() {
            EventReporter.getInstance().registerProvider("navigate_provider", new ActionProvider() {
                @Override
                public void registerActions() {
                    registerAction("page_webview", page);
                }
            });
        }
    }

    /** The SDK's start: a module registered with the host adds its provider, and a route reaches it. */
    @Test
    public void moduleStartedByTheHostAnswersRoutesToItsProvider() {
        Application app = RuntimeEnvironment.getApplication();
        final NavigateModule module = new NavigateModule();
        // onCreate runs initializeLogic, which registers the module, and the module's provider is
        // routable afterwards.
        new AbstractApplication(app) {
            @Override
            protected void initializeLogic() {
                registerApplicationLogic(1000, module);
            }
        }.onCreate();

        ActionResponse response = EventReporter.getInstance().route(app, new ActionRequest.Builder()
                .setTag("navigate_provider").setName("page_webview").putParam("url", "http://127.0.0.1/").build());

        // Code 8 can only come from EchoAction, so the route reached the module's action.
        assertEquals(8, response.getCode());
        assertEquals("http://127.0.0.1/", module.page.seen);
    }

    @Test
    public void unknownProviderAndUnknownActionAnswerTheirNotFoundCodes() {
        EventReporter.initialize(RuntimeEnvironment.getApplication());
        EventReporter router = EventReporter.getInstance();
        router.registerProvider("known", new ActionProvider() {
            @Override
            public void registerActions() {
            }
        });

        // An unknown tag answers 4.
        assertEquals(4, router.route(RuntimeEnvironment.getApplication(),
                new ActionRequest.Builder().setTag("missing").setName("x").build()).getCode());
        // A known provider with no action of that name answers 2.
        assertEquals(2, router.route(RuntimeEnvironment.getApplication(),
                new ActionRequest.Builder().setTag("known").setName("x").build()).getCode());
    }

    @Test
    public void anActionAddedToAProviderKeepsTheFirstOneUnderItsName() {
        EventReporter.initialize(RuntimeEnvironment.getApplication());
        EchoAction first = new EchoAction();
        ActionProvider provider = new ActionProvider() {
            @Override
            public void registerActions() {
            }
        };
        // The provider is registered first; actions are then added through the router by tag.
        EventReporter.getInstance().registerProvider("p", provider);
        EventReporter.getInstance().registerAction("p", "a", first);
        // A second action under the same name is ignored.
        EventReporter.getInstance().registerAction("p", "a", new EchoAction());

        // The action added through the router is held by the provider itself.
        assertSame(first, provider.getAction("a"));
    }
}
