package f4

/**
 * Stands for R8's f4.b_2, profileinstaller's DexProfileData: package-private in the library, so
 * the app only holds it as an opaque element (see androidx.profileinstaller.ProfileInstallerAccess).
 */
typealias b_2 = Any
