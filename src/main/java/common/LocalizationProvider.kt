package common

import app.bulkadd.BranchSelectionViewModel

// Reads and saves the app's localization; LocalizationRepository is the implementation.
typealias LocalizationProvider = BranchSelectionViewModel
