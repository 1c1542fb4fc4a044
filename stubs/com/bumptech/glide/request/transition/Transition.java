// Stand-in for Glide's Transition: the stand-in shows pictures without an animation, so none is ever passed.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
