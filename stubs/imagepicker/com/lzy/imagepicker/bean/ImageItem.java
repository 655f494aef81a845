// Stand-in for the image-picker library (stubs/, see README.md): not the library itself.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for the image-picker library's ImageItem: one picked image, path is its file path.
 */
public class ImageItem implements Serializable {

    public String path;
}
