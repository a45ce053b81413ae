package com.prinerex.andjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinerex.andjump.api.TargetInjector;

import org.junit.Test;

import java.util.Arrays;

public class InjectRegistryTest {

    static class Screen { String injected; }
    static class SubScreen extends Screen { }

    private static TargetInjector injector(final String value) {
        return new TargetInjector() {
            public Class getTargetClass() { return Screen.class; }
            public boolean inject(Object target) { ((Screen) target).injected = value; return true; }
        };
    }

    @Test
    public void injectsByExactClassAndTheLaterInjectorWins() {
        // Both injectors target Screen, and the one registered later replaces the first.
        InjectRegistry.registerAll(Arrays.asList(injector("first"), injector("second")));
        Screen screen = new Screen();
        assertTrue(InjectRegistry.inject(screen));
        assertEquals("second", screen.injected);

        // Lookup is by exact class: a subclass, null, or a class with no injector returns false.
        assertFalse(InjectRegistry.inject(new SubScreen()));
        assertFalse(InjectRegistry.inject(null));
        assertFalse(InjectRegistry.inject("no injector"));
    }
}
