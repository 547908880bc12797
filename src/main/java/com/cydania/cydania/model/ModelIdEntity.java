/*
 * Holds one model id, set once in the constructor and never read through a getter.
 */
package com.cydania.cydania.model;

/**
 * 埋点附加信息：车型id
 * Only serialized with Gson, as {"modelId":"..."}.
 */
public class ModelIdEntity {

    private String modelId;

    public ModelIdEntity(String modelId) {
        this.modelId = modelId;
    }
}
