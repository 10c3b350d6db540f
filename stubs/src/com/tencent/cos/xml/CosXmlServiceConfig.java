// Stand-in for the Tencent COS SDK: only the members the app calls, written from its callers.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String region;

    CosXmlServiceConfig(String region) { this.region = region; }

    public String getRegion() { return region; }

    public static class Builder {
        private String region;

        public Builder setRegion(String region) { this.region = region; return this; }

        public CosXmlServiceConfig builder() { return new CosXmlServiceConfig(region); }
    }
}
