package unnamed

/**
 * Base of the presenters that play their window.
 */
typealias BasePresenter2 = PlayPresenter
