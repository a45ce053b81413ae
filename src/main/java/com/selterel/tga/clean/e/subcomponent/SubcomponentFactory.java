/*
 * Entry points for child subcomponents: the player one needs a ContextModule from the caller, and
 * the chat one takes no module.
 */
package com.selterel.tga.clean.e.subcomponent;

import com.selterel.tga.clean.e.module.ContextModule;

import dagger.Subcomponent;

@Subcomponent
public interface SubcomponentFactory {
    SubcomponentInjector playerComponent(ContextModule contextModule);
    InjectableSubcomponent chatComponent();
}
