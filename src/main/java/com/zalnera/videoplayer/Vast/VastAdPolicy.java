package com.zalnera.videoplayer.Vast;

/**
 * The result of the ad policy: the query part sent with the VAST request and the registered
 * time length of the rule that matched.
 */
public class VastAdPolicy {
    /**
     * Plain public fields: the policy code fills them and the ad code reads them directly.
     */
    public String policystr;
    public long registTimeLength;
}
