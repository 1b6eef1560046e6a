// Stand-in for the image library's load target (com.image), absent from this project: the ad views
// only hold it and hand it to native bodies.
package com.image;

public interface ImageTarget {
}
