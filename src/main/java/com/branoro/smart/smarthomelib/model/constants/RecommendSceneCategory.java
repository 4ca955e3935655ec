/*
 * Two scene categories, each holding the lowercase string that getCategory returns; for example
 * SECURITY yields "security".
 */
package com.branoro.smart.smarthomelib.model.constants;

/**
 * Category of recommended scenes asked from the server ("sceneCategory").
 */
public enum RecommendSceneCategory {
    DAILY("daily"),
    SECURITY("security");

    private final String category;

    RecommendSceneCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
