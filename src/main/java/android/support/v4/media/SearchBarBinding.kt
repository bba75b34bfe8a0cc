package android.support.v4.media

// The folder screens' holder (search bar views, folder state slots) is the class the minifier
// named e_2.
typealias SearchBarBinding = e_2
