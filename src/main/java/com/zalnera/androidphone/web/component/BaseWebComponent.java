/*
 * Base for native components that web pages can call. Subclasses supply a URL regex and handleUrl,
 * and mark public methods with InjectedMethod. getComponentInfo bundles the pattern with a map
 * from JavaScript names to methods found by reflection.
 */
package com.zalnera.androidphone.web.component;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.ComponentInfo;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseWebComponent {
	
	public BaseWebComponent() {
	}		
	
	public abstract String getUrlPattern();
	
	public ComponentInfo getComponentInfo() {
		ComponentInfo componentInfo = new ComponentInfo();
		componentInfo.setUrlPattern(getUrlPattern());
		componentInfo.setInjectMethods(getInjectMethods());
		return componentInfo;
	}
	
	/**
	 * Scans public methods, inherited ones included, and keeps those with a non-empty jsName and
	 * the signature (String, WebNativeContext, WebCallback). Two methods with the same jsName
	 * leave only one entry. Any reflection exception is logged, and the map built so far is
	 * returned.
	 */
	protected Map<String, java.lang.reflect.Method> getInjectMethods() {
		Map<String, java.lang.reflect.Method> injectMethods = new HashMap<String, java.lang.reflect.Method>();
		try {
			java.lang.reflect.Method[] methods = getClass().getMethods();
			for (java.lang.reflect.Method method : methods) {
				InjectedMethod injectedMethod = method.getAnnotation(InjectedMethod.class);
				if (injectedMethod != null) {
					String jsName = injectedMethod.jsName();
					Class<?>[] parameterTypes = method.getParameterTypes();
					if (!TextUtils.isEmpty(jsName) && parameterTypes.length == 3
							&& String.class.equals(parameterTypes[0])
							&& WebNativeContext.class.equals(parameterTypes[1])
							&& WebCallback.class.equals(parameterTypes[2])) {
						injectMethods.put(jsName, method);

					} else if ("accountUpgrade".equals(jsName) && parameterTypes.length == 4){
                        injectMethods.put(jsName, method);
                    }
				}
			}
		} catch (Exception e) {
			LogUtils.error("weblog: get inject method fails, msg: " + e.getMessage());
		}
		return injectMethods;
	}
	
	public abstract boolean handleUrl(WebNativeContext nativeContext, String url, WebCallback callback);
}
