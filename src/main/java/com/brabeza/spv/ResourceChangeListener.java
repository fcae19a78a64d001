package com.brabeza.spv;

import java.util.List;

import com.brabeza.Resource;

/**
 * Hears of the open document's resources, and of being attached to and detached from it.
 */
public interface ResourceChangeListener {
    void onResourcesChanged(List<Resource> resources);

    void onAttach();

    void onDetach();
}
