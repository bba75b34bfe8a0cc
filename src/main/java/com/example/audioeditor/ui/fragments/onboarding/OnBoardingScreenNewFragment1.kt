/*
 * Supplies the first page of the newer onboarding set as a fragment whose view is the inflated
 * fragment_on_boarding_new_screen1 layout.
 */
package com.example.audioeditor.ui.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.resort.audio.cutter.music.editor.R

class OnBoardingScreenNewFragment1 : Fragment() {


    /**
     * Passing false leaves attaching the returned view to the fragment manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_on_boarding_new_screen1, container, false)
    }
}
