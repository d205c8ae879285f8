/*
 * Declares sending the app rating; UserRatingBiz posts it to the secondary domain.
 */
package com.videogo.pre.biz.user;

import rx.Observable;

public interface IUserRatingBiz {

    /** Sends the two scores (1 to 5) of the rating dialog. */
    Observable<Object> commitUserRating(int experience, int performance);
}
