/*
 * Declares a ViewModel with no fields or methods of its own.
 */
package iot.everlong.bluesky.viewmodel

import androidx.lifecycle.ViewModel

class MainPageViewModel : ViewModel() {

}
