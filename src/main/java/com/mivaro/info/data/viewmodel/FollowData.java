/*
 * A serializable base whose subclasses supply a follow id, type and flag.
 */
package com.mivaro.info.data.viewmodel;

import java.io.Serializable;

public abstract class FollowData implements Serializable {
        public abstract String getFollowId();

        public abstract int getFollowType();

        public abstract int getFollowFlag();
}
