/*
 * Moves the welcome screen's pager forward one page every four seconds until page index 5, a
 * manual jump, or isLoaded ends it. WelcomeScreen owns isLoaded and skipcount, and this loop
 * changes both. A missing pager reads as page 0.
 */
package com.zensavel.mobile

import kotlinx.coroutines.delay

suspend fun autoScrollLoop(welcomeScreen: WelcomeScreen) {
        if (!welcomeScreen.isLoaded) {
                // Starts only when the current page is at or past skipcount; for example, page 0
                // with skipcount 0 gives 1 > 0.
                if ((welcomeScreen.viewPager?.currentItem ?: 0) + 1 > welcomeScreen.skipcount) {
                        delay(4000)
                        while (true) {
                                var count = 0
                                count = welcomeScreen.viewPager?.currentItem ?: 0
                                // the pager moved further than one auto-scroll step, so stop scrolling
                                if ((welcomeScreen.viewPager?.currentItem ?: 0) + 1 - welcomeScreen.skipcount > 1) {
                                        welcomeScreen.isLoaded = true
                                        break
                                }
                                // Stores the page seen on this pass plus one. For example, page 2
                                // stores 3. After the scroll to 3, the next pass gets 4 - 3 = 1
                                // and goes on. A swipe to 4 instead gives 2 and stops the loop.
                                welcomeScreen.skipcount = (welcomeScreen.viewPager?.currentItem ?: 0) + 1
                                count++
                                count %= 6
                                // count is the next page index. From page 5 it wraps to 0, so the
                                // loop stops instead of going back to the first page.
                                if (count == 0) {
                                        welcomeScreen.isLoaded = true
                                        break
                                }

                                // pageSelected is set just before each scroll this loop makes.
                                welcomeScreen.pageSelected = true
                                welcomeScreen.viewPager?.setCurrentItem(
                                        count,
                                        true
                                )
                                // Waits and repeats only if isLoaded is still false and the pager
                                // is still at or past skipcount.
                                if (!welcomeScreen.isLoaded )
                                {
                                        if ((welcomeScreen.viewPager?.currentItem ?: 0) + 1 > welcomeScreen.skipcount )
                                        {
                                                delay(4000)
                                        }
                                        else
                                        {
                                                break
                                        }
                                }
                                else
                                {
                                        break
                                }
                        }
                }
        }
}
